/*
 * A Realm transaction that builds a Transporter from a captured name and identification and writes
 * it with insertOrUpdate.
 */
package fenmerio.stsnet.ro.woodtracking.activities.info_transport.fragments;

import io.realm.Realm;

import fenmerio.stsnet.ro.woodtracking.database.model.Transporter;

class NonFenmerioTransporterFragment$1 implements Realm.Transaction {
    final NonFenmerioTransporterFragment fragment;
    final String name;
    final String identification;

    NonFenmerioTransporterFragment$1(NonFenmerioTransporterFragment nonFenmerioTransporterFragment, String name, String identification) {
        fragment = nonFenmerioTransporterFragment;
        this.name = name;
        this.identification = identification;
    }

    @Override
    public void execute(Realm realm) {
        Transporter transporter = new Transporter();
        transporter.setFullName(name);
        transporter.setIdAngajat(null);
        // Each transporter written here starts with a remaining volume of 20.0 and no employee id,
        // and takes the identification as its id.
        transporter.setRemainingVolume(20.0f);
        transporter.setId(identification);
        realm.insertOrUpdate(transporter);
    }
}
