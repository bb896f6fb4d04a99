package fenmerio.stsnet.ro.woodtracking.utils.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.greenrobot.eventbus.EventBus;

import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;
import fenmerio.stsnet.ro.woodtracking.events.predare.DoneTransferEvent;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;

/**
 * Moves one aviz over a connected socket. Mode 0 sends the aviz given to transferAviz as a
 * serialized FinishAvizDTO and waits for the receiver's acknowledgement; any other mode reads one
 * aviz and acknowledges it. Both sides post DoneTransferEvent (the receiving side with the DTO)
 * and close the socket.
 */
public class ConnectedThread extends Thread {
    private static final int SEND_MODE = 0;
    private static final int ACKNOWLEDGED = 1;
    /**
     * The values an aviz holds besides the DTOs and the java.util lists; the receiver refuses any
     * other class before making an object of it.
     */
    private static final List<String> AVIZ_VALUE_CLASSES = Arrays.asList("java.lang.Number", "java.lang.Long",
            "java.lang.Short", "java.lang.Integer", "java.lang.Float", "java.lang.Double", "java.lang.Boolean",
            "java.lang.String");

    private final String TAG = LoggingTags.PREDARE_AVIZ.name();
    private final BluetoothSocket mmSocket;
    private final int mode;
    private final BlockingQueue<FinishAvizDTO> toSend = new ArrayBlockingQueue<>(1);

    public ConnectedThread(BluetoothSocket socket, int mode) {
        Log.d(TAG, "ConnectedThread: Starting.");
        this.mmSocket = socket;
        this.mode = mode;
    }

    /**
     * Queues the aviz for the send loop; it may be called before or after start().
     */
    public void transferAviz(FinishAvizDTO avizDTO) {
        toSend.offer(avizDTO);
    }

    public void run() {
        DoneTransferEvent event;
        try {
            InputStream mmInStream = mmSocket.getInputStream();
            OutputStream mmOutStream = mmSocket.getOutputStream();
            if (mode == SEND_MODE) {
                FinishAvizDTO avizDTO = toSend.take();
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(mmOutStream);
                objectOutputStream.writeObject(avizDTO);
                objectOutputStream.flush();
                Log.d(TAG, "run: aviz sent, waiting for the receiver.");
                event = new DoneTransferEvent(mmInStream.read() == ACKNOWLEDGED);
            } else {
                ObjectInputStream objectInputStream = new ObjectInputStream(mmInStream) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                        // An array is judged by its element class: [Ljava.lang.String; as java.lang.String.
                        String name = desc.getName().replaceFirst("^\\[+L(.*);$", "$1");
                        if (!name.startsWith("fenmerio.stsnet.ro.woodtracking.dto.") && !name.startsWith("java.util.")
                                && !AVIZ_VALUE_CLASSES.contains(name)) {
                            throw new InvalidClassException(name, "not part of an aviz");
                        }
                        return super.resolveClass(desc);
                    }
                };
                FinishAvizDTO avizDTO = (FinishAvizDTO) objectInputStream.readObject();
                mmOutStream.write(ACKNOWLEDGED);
                mmOutStream.flush();
                Log.d(TAG, "run: aviz received: " + avizDTO.getCode());
                event = new DoneTransferEvent(true, avizDTO);
            }
        } catch (IOException | ClassNotFoundException | InterruptedException e) {
            Log.e(TAG, "run: transfer failed: " + e.getMessage());
            event = new DoneTransferEvent(false);
        }
        try {
            mmSocket.close();
        } catch (IOException e) {
            Log.e(TAG, "run: Unable to close socket " + e.getMessage());
        }
        EventBus.getDefault().post(event);
    }
}
