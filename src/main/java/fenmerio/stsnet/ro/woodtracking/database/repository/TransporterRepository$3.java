/*
 * A Realm transaction body that adds amount to the transporter's remaining volume and then writes
 * the aviz with insertOrUpdate; the constructor captures the three values it uses.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;

final class TransporterRepository$3 implements Realm.Transaction {
    final Transporter transporter;
    final Float amount;
    final Aviz aviz;

    TransporterRepository$3(final Transporter transporter, final Float amount, final Aviz aviz) {
        this.transporter = transporter;
        this.amount = amount;
        this.aviz = aviz;
    }

    @Override
    public void execute(final Realm realm) {
        Float remainingVolume = this.transporter.getRemainingVolume();
        // Both Floats are unboxed, so neither may be null; a remaining volume of 10.5 plus an
        // amount of 2.0 stores 12.5.
        remainingVolume += this.amount;
        this.transporter.setRemainingVolume(remainingVolume);
        realm.insertOrUpdate(this.aviz);
    }
}
