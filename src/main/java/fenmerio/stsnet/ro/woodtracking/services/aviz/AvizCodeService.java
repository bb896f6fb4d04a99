/*
 * Builds an aviz code by appending numeric fields in a fixed order. It starts with the transport
 * type encoding, and for non-LR types adds C or A depending on whether any cargo has the CHE
 * sortiment. Then come the year, company id, truncated aviz volume, employee id, month, day, hour
 * and minute. The year comes from the current clock, while month, day, hour and minute come from
 * createDate. Padding widths are minimums, so a value with more digits than its width makes the
 * code longer.
 */
package fenmerio.stsnet.ro.woodtracking.services.aviz;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Calendar;
import java.util.Date;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.TransportType;
import fenmerio.stsnet.ro.woodtracking.database.repository.TransportTypeRepository;

public class AvizCodeService {
    /**
     * Sortiment code compared against each cargo's sortiment to choose between the C and A
     * suffixes.
     */
    private static final String CHERESTELE_CODE = "CHE";
    private static final String HAS_CHERESTELE_ENCODING = "C";
    private static final String NO_CHERESTELE_ENCODING = "A";
    private static final String TWO_LEADING_ZERO_FORMAT ="%02d";
    private static final String FOUR_LEADING_ZERO_FORMAT ="%04d";
    private static final String FIVE_LEADING_ZERO_FORMAT ="%05d";
    private static final String SIX_LEADING_ZERO_FORMAT ="%06d";


    public static String generateCode(Realm realm, Aviz aviz, RealmResults<Cargo> cargos, Date createDate) {
        String typeEncoding = generateTransportTypeEncoding(realm, aviz, cargos);
        String yearEncoding = getYearEncoding();
        String companyEncoding = getCompanyEncoding(aviz);
        String volumeEncoding = getVolumeEncoding(aviz.getVolume());
        String userEncoding = getUserEncoding(aviz);
        String monthEncoding = getMonthEncoding(createDate);
        String dayEncoding = getTimeEncoding(createDate, Calendar.DATE);
        String hourEncoding = getTimeEncoding(createDate, Calendar.HOUR_OF_DAY);
        String minuteEncoding = getTimeEncoding(createDate, Calendar.MINUTE);

        StringBuilder builder = new StringBuilder();
        builder.append(typeEncoding)
                .append(yearEncoding)
                .append(companyEncoding)
                .append(volumeEncoding)
                .append(userEncoding)
                .append(monthEncoding)
                .append(dayEncoding)
                .append(hourEncoding)
                .append(minuteEncoding);
        return builder.toString();

    }

    private static String generateTransportTypeEncoding(Realm realm, Aviz aviz, RealmResults<Cargo> cargos) {
        TransportType transportType = aviz.getTransportType();
        String avizEncoding = TransportTypeRepository.getAvizEncoding(realm, transportType.getCode());
        if (!TransportTypeRepository.isLR(transportType.getCode())) {
            String cheresteleEncoding = addCheresteleEncoding(cargos);
            avizEncoding = avizEncoding.concat(cheresteleEncoding);
        }

        return avizEncoding;
    }

    private static String addCheresteleEncoding(RealmResults<Cargo> cargos) {
        boolean containsCherestele = checkCargoContainsCherestele(cargos);
        return containsCherestele ? HAS_CHERESTELE_ENCODING : NO_CHERESTELE_ENCODING;

    }

    /**
     * Stops at the first CHE sortiment; an empty cargo list yields false, so the suffix becomes A.
     */
    private static boolean checkCargoContainsCherestele(RealmResults<Cargo> cargos) {
        boolean contains = false;
        for(int i=0; i<cargos.size(); i++) {
            Sortiment sortiment = cargos.get(i).getSortiment();
            if(sortiment.getCode().equals(CHERESTELE_CODE)) {
                contains = true;
                break;
            }
        }

        return contains;
    }

    private static String getYearEncoding() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Keeps the last two digits of the year, and the format pads a remainder of 5 to 05.
        year = year % 100;
        return String.format(TWO_LEADING_ZERO_FORMAT, year);
    }

    private static String getCompanyEncoding(Aviz aviz) {
        Long id = aviz.getCompany().getId();
        // The id is narrowed to an int before padding; for example, 42 becomes 00042.
        return String.format(FIVE_LEADING_ZERO_FORMAT, id.intValue());
    }

    private static String getVolumeEncoding(float volume) {
        // The cast drops the fraction, so a volume of 12.9 is written as 0012.
        return String.format(FOUR_LEADING_ZERO_FORMAT, (int)volume);
    }

    private static String getUserEncoding(Aviz aviz) {
        Long idAngajat = aviz.getIdAngajat();
        return String.format(SIX_LEADING_ZERO_FORMAT, idAngajat.intValue());
    }

    private static String getMonthEncoding(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar months start at 0, so January becomes 01 after adding 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        return String.format(TWO_LEADING_ZERO_FORMAT, month);
    }

    private static String getTimeEncoding(Date date, int calendarField) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Fields are read in the default time zone; HOUR_OF_DAY runs from 0 to 23, so 3 PM is
        // written as 15.
        int field = calendar.get(calendarField);
        return String.format(TWO_LEADING_ZERO_FORMAT, field);
    }
}
