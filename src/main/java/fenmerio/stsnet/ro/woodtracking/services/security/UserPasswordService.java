/*
 * Decrypts a password received as Base64 AES-GCM ciphertext, and stores or checks user passwords
 * through UserRepository. generateKeyDetails produces the IV, salt and sid. decryptPassword must
 * receive those same values and the same username, because the AES key is derived from the sid
 * bytes followed by the username bytes. checkPassword compares plain text with the stored bcrypt
 * hash.
 */
package fenmerio.stsnet.ro.woodtracking.services.security;

import io.realm.Realm;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import fenmerio.stsnet.ro.woodtracking.database.model.User;
import fenmerio.stsnet.ro.woodtracking.database.repository.UserRepository;
import fenmerio.stsnet.ro.woodtracking.dto.user.KeyDetailsDTO;

public class UserPasswordService {

    private CryptoService cryptoService = new CryptoService();

    public KeyDetailsDTO generateKeyDetails() {
        KeyDetailsDTO keyDetails = new KeyDetailsDTO();
        // IV, salt and sid are each 16 random bytes.
        keyDetails.setIv(cryptoService.generateRandomBytes(16));
        keyDetails.setSalt(cryptoService.generateRandomBytes(16));
        keyDetails.setSid(cryptoService.generateRandomBytes(16));
        return keyDetails;
    }

    public String decryptPassword(KeyDetailsDTO keyDetails, String username, byte[] encryptedEncoded) throws InvalidKeySpecException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchProviderException, InvalidAlgorithmParameterException {
        byte[] encrypted = cryptoService.decodeBase64(encryptedEncoded);
        // For example, a 16-byte sid and username "ana" give a 19-byte secret; the username bytes
        // use the default charset.
        byte[] sid = cryptoService.concatByteArrays(keyDetails.getSid(), username.getBytes());
        // The 10000 rounds must match whatever side encrypted the password, or decryption fails.
        SecretKeySpec secretKeySpec = cryptoService.generateAESKey(sid, keyDetails.getSalt(), 10000);
        byte[] decoded = cryptoService.decryptAES(encrypted, secretKeySpec, keyDetails.getIv());
        return new String(decoded);
    }

    public void storePassword(Realm realm, String username, String password) {
        // The password is passed on unchanged; no hashing happens in this method.
        UserRepository.updatePassword(realm, username, password);
    }

    public boolean checkPassword(Realm realm, String username, String plain) {
        User user = UserRepository.findByUsername(realm, username);
        // An unknown username gives a null user here, and calling getPassword on it throws
        // NullPointerException.
        return cryptoService.checkPassword(plain, user.getPassword());
    }

}
