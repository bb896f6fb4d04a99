/*
 * Builds a PDF extract of one aviz (a timber transport document) from Realm data and writes it to
 * the app's external Documents folder, under avize/<uuid>.pdf. createPdf makes sure the folder and
 * file exist and opens an iText Document over a FileOutputStream. It writes two centred titles,
 * loads the Aviz and its Cargo rows by uuid, then adds five tables in a fixed order: details,
 * transport interruptions, specification, recap and expedition. Every table is built from the same
 * two cell helpers, the shared static fonts and the SPACE separator. Null values become empty
 * text, and zero numbers print as blank cells.
 */
package fenmerio.stsnet.ro.woodtracking.services.aviz;

import android.content.Context;
import android.os.Environment;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fenmerio.stsnet.ro.woodtracking.database.model.Aviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.Judet;
import fenmerio.stsnet.ro.woodtracking.database.model.Localitate;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioCompany;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioPerson;
import fenmerio.stsnet.ro.woodtracking.database.model.NonFenmerioTransporter;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.FenmerioUser;
import fenmerio.stsnet.ro.woodtracking.database.repository.AvizRepository;
import fenmerio.stsnet.ro.woodtracking.database.repository.CargoRepository;
import fenmerio.stsnet.ro.woodtracking.enums.TransportCategoryEnum;
import fenmerio.stsnet.ro.woodtracking.enums.TransportMeansEnum;
import fenmerio.stsnet.ro.woodtracking.utils.StringUtils;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LogLevelEnum;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingTags;
import fenmerio.stsnet.ro.woodtracking.utils.logging.LoggingUtils;

/**
 * All members are static, and the only shared state is the constant fonts and separator, so one
 * instance holds nothing. createPdf is the only non-private entry point.
 */
public class AvizExportService {

    /**
     * Shared by every title line. The Font objects are static and reused across exports, so
     * changing one would affect every later PDF.
     */
    private static final Font titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 13,
            Font.NORMAL);
    /**
     * Used for every table cell. Combined with setLeading(1, 1) in getTableCell, this 10pt size
     * gives 11pt line spacing.
     */
    private static final Font tableFont = new Font(Font.FontFamily.TIMES_ROMAN, 10,
            Font.NORMAL);
    /**
     * Five literal spaces placed between each label and its value inside cells.
     */
    private static final String SPACE = "     ";

    /**
     * uuid must be non-null, because it is turned into the file name and used for both Realm
     * lookups. Returns the written file. It throws IOException if the folder or file cannot be
     * created, and a plain Exception if anything fails while rendering.
     */
    public static File createPdf(Realm realm, Long uuid, Context context) throws Exception {
        // getExternalFilesDir returns the app-specific external directory, here the Documents
        // subfolder, and the PDFs go in an "avize" folder beneath it.
        String pdfPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
        String folder_main = "avize";
        File pdfFolder = new File(pdfPath + "/" + folder_main);
        // mkdirs also creates missing parents. It is only called when the folder is absent, so a
        // false result is treated as a real failure: it is logged, then an IOException is thrown.
        if (!pdfFolder.exists()) {
            boolean wasFileCreated = pdfFolder.mkdirs();
            if (!wasFileCreated) {
                LoggingUtils.nonFatalLog("PDF " + pdfFolder.toString() + " not created",
                        LoggingTags.PDF.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-Fatal"));
                throw new IOException("Fisierul nu a putut fi creat");
            }
        }
        // The name comes only from the uuid, so exporting the same aviz again targets the same
        // path.
        File myFile = new File(pdfFolder, uuid.toString() + ".pdf");
        // An existing file is reused rather than recreated. FileOutputStream opens it truncated,
        // so the new PDF fully replaces the old content.
        if (!myFile.exists()) {
            boolean isFileCreated = myFile.createNewFile();
            if (!isFileCreated) {
                LoggingUtils.nonFatalLog("PDF " + pdfFolder.toString() + " not created",
                        LoggingTags.PDF.name(), LogLevelEnum.ERROR.name(), context, new RuntimeException("Non-Fatal"));
                throw new IOException("Fisierul nu a putut fi creat");
            }
        }
        // Try-with-resources closes the stream after the block ends, which is after
        // document.close() has flushed the finished PDF into it.
        try (FileOutputStream fOut = new FileOutputStream(myFile)) {
            Document document = new Document();
            // The writer must be attached before open(), otherwise the document content would not
            // be written to fOut.
            PdfWriter.getInstance(document, fOut);
            document.open();
            document.newPage();
            addTitle(document, "AVIZ DE INSOTIRE MATERIAL LEMNOS");
            addTitle(document, "Extras informativ Fenmerio-valabil doar insotit de avizul electronic");
            // Both lookups sit inside the try, so a failure while reading Realm data is logged and
            // wrapped the same way as a rendering error.
            Aviz aviz = AvizRepository.find(realm, uuid);
            RealmResults<Cargo> cargoList = CargoRepository.findByAviz(realm, uuid);
            addInformatiiSuplimentareAvizTable(document, aviz, realm, cargoList);
            document.close();
        } catch (Exception e) {
            // The original exception goes only to the log. The caller receives a new Exception
            // carrying a fixed message.
            LoggingUtils.nonFatalLog("PDF " + pdfFolder.toString() + " error",
                    LoggingTags.PDF.name(), LogLevelEnum.ERROR.name(), context, e);
            throw new Exception("Fisierul nu a putut fi creat");
        }

        return myFile;
    }

    /**
     * The centred title paragraph is nested inside an outer Paragraph, and that outer paragraph is
     * what gets added to the document.
     */
    private static void addTitle(Document document, String title) throws DocumentException {
        Paragraph paragraph = new Paragraph();
        Paragraph preface = new Paragraph(title, titleFont);
        preface.setAlignment(Element.ALIGN_CENTER);
        paragraph.add(preface);
        document.add(paragraph);
    }

    /**
     * Blocks appear on the page in the order they are added. Three blank lines separate the titles
     * from the first table, then the five tables follow in section order.
     */
    private static void addInformatiiSuplimentareAvizTable(Document document, Aviz aviz, Realm realm, RealmResults<Cargo> cargoList) throws DocumentException {
        Paragraph paragraph = new Paragraph();
        addEmptyLine(paragraph, 3);
        document.add(paragraph);
        addAvizDetails(document, aviz, realm);
        addTransportInfo(document);
        addAvizSpecifications(document, cargoList);
        addAvizRecap(document, aviz, cargoList);
        addAvizExpeditie(document, aviz, realm);
    }

    private static void addAvizDetails(Document document, Aviz aviz, Realm realm) throws DocumentException {
        // The widths form two pairs of a narrow number column and a wide text column, 5+45 twice,
        // giving side-by-side numbered sections.
        float[] columnWidths = new float[]{5f, 45f, 5f, 45f};
        PdfPTable table = new PdfPTable(4);
        table.setWidthPercentage(100f);
        table.setWidths(columnWidths);
        // The cells added by these three helpers must fill whole rows of 4 columns. iText does not
        // print a trailing row whose spans fall short of the column count.
        addAvizInfoRows(table, aviz);
        addCompanyInfoRows(table, aviz, realm);
        addIncarcareDescarcareRows(table, aviz);
        document.add(table);
    }

    private static void addAvizSpecifications(Document document, List<Cargo> cargos) throws DocumentException {
        // There are eleven relative widths summing to 100, one for each of the eleven header cells
        // added in addTransportSpecificationsTitles.
        float[] columnWidths = new float[]{5f, 13f, 9f, 11f, 12f, 5f, 9.5f, 9f, 9f, 9.5f, 8f};
        PdfPTable table = new PdfPTable(11);
        table.setWidthPercentage(100f);
        table.setWidths(columnWidths);
        addTransportSpecificationsTitles(table);
        addTransportSpecificationsRows(table, cargos);
        document.add(table);
    }

    private static void addAvizRecap(Document document, Aviz aviz, RealmResults<Cargo> cargoList) throws DocumentException {
        // The widths are 13 + 5×15 + 12 = 100, matching the label column, five species-group
        // columns and the total column.
        float[] columnWidths = new float[]{13f, 15f, 15f, 15f, 15f, 15f, 12f};
        PdfPTable table = new PdfPTable(7);
        table.setWidthPercentage(100f);
        table.setWidths(columnWidths);
        addAvizRecapTitles(table);
        addAvizRecapRow(table, aviz, cargoList);
        document.add(table);
    }

    private static void addAvizExpeditie(Document document, Aviz aviz, Realm realm) throws DocumentException {
        // Five equal columns, one for each expedition header and each data cell.
        float[] columnWidths = new float[]{20f, 20f, 20f, 20f, 20f};
        PdfPTable table = new PdfPTable(5);
        table.setWidthPercentage(100f);
        table.setWidths(columnWidths);
        addAvizExpeditieTitles(table);
        addAvizExpeditieRow(table, aviz, realm);
        document.add(table);
    }

    private static void addTransportInfo(Document document) throws DocumentException {
        // Only header rows are added to this table, so the section prints with its titles and no
        // data rows.
        float[] columnWidths = new float[]{5f, 20f, 25f, 25f, 25f};
        PdfPTable table = new PdfPTable(5);
        table.setWidthPercentage(100f);
        table.setWidths(columnWidths);
        addTransportInfoTitles(table);
        document.add(table);
    }

    private static void addTransportInfoTitles(PdfPTable table) {
        // The section title spans all 5 columns as its own row, and the five headers that follow
        // fill exactly one more row.
        table.addCell(getCustomTableCell("5. INTRERUPERI TRANSPORT", 5, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell(" Nr. Crt.", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell(" Transport intrerupt din cauza ", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell(" Perioada intreruperii transportului ", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell(" Data si ora intreruperii transportului ", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell(" Data si ora reluarii transportului ", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
    }

    private static void addAvizExpeditieTitles(PdfPTable table) {
        table.addCell(getCustomTableCell("8. DATE PRIVIND EXPEDITIA", 5, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("CNP sofer/ ID nerezident", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Mijloc de transport", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Cap tractor", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Remorca", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Nr. Km la bord", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
    }

    private static void addAvizExpeditieRow(PdfPTable table, Aviz aviz, Realm realm) {
        // Stays "-" unless a NonFenmerioTransporter is attached, in which case its identification
        // fills the driver ID cell.
        String cnp = "-";
        aviz.getTransporter();
        NonFenmerioTransporter nonFenmerioTransporter = aviz.getNonFenmerioTransporter();
        if (nonFenmerioTransporter != null) {
            cnp = nonFenmerioTransporter.getIdentification();
        }

        table.addCell(getCustomTableCell(cnp, 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        // The stored transport-means code is mapped through TransportMeansEnum.get, and the
        // constant's name is printed.
        TransportMeansEnum transportMeansEnum = TransportMeansEnum.get(aviz.getTransportMeans());

        table.addCell(getCustomTableCell(getNullable(transportMeansEnum.name()), 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell(getNullable(aviz.getTransportId()), 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        // The trails collection is turned into a single string by StringUtils.toCommaString so it
        // fits one cell.
        String trails = StringUtils.toCommaString(aviz.getTrails());
        table.addCell(getCustomTableCell(trails, 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        // getNullable turns a missing km value into an empty cell, and any other value is printed
        // through toString.
        table.addCell(getCustomTableCell(getNullable(aviz.getVehicleKm()), 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
    }

    private static void addAvizRecapTitles(PdfPTable table) {
        table.addCell(getCustomTableCell("7. RECAPITULARE AVIZ", 7, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Grupa de specii", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Rasinoase", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Fag", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Quercinee", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Diverse tari", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Diverse moi", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Total general", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
    }

    private static void addAvizRecapRow(PdfPTable table, Aviz aviz, List<Cargo> cargoList) {
        // AvizCargoService groups cargo volumes into a map keyed by parent-species code. A code
        // with no cargo is absent from the map, so its lookup is null and the cell is blank.
        HashMap<String, Float> volumeSpeciesMap = AvizCargoService.volumeAndCodeByParentSpecies(cargoList);
        table.addCell(getCustomTableCell("Volum (mc)", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        // The codes are looked up in the same left-to-right order as the header columns in
        // addAvizRecapTitles.
        table.addCell(getTableCell(getFloatValueOrEmpty(getVolumeForParent(volumeSpeciesMap, "R")), 1, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getTableCell(getFloatValueOrEmpty(getVolumeForParent(volumeSpeciesMap, "FAG")), 1, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getTableCell(getFloatValueOrEmpty(getVolumeForParent(volumeSpeciesMap, "QV")), 1, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getTableCell(getFloatValueOrEmpty(getVolumeForParent(volumeSpeciesMap, "DT")), 1, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getTableCell(getFloatValueOrEmpty(getVolumeForParent(volumeSpeciesMap, "DM")), 1, PdfPCell.ALIGN_MIDDLE));
        // The total column shows the aviz's own stored volume and is not computed from the five
        // group cells above.
        table.addCell(getTableCell(getFloatValueOrEmpty(aviz.getVolume()), 1, PdfPCell.ALIGN_MIDDLE));
    }

    private static void addAvizInfoRows(PdfPTable table, Aviz aviz) {
        // The code cell spans all 4 columns as a row of its own. The next two cells span 3 and 1,
        // sharing the second row. Provenienta then spans the full third row.
        table.addCell(getCustomTableCell(" Cod unic aviz: " + SPACE + aviz.getAvizCode(), 4, 1, Element.ALIGN_LEFT, Element.ALIGN_TOP));
        table.addCell(getCustomTableCell(" Data si ora emiterii codului unic: " + SPACE + buildDateFormat(aviz.getCreated().getTime(), "dd.MM.yyyy HH:mm:ss"), 3, 1, Element.ALIGN_LEFT, Element.ALIGN_TOP));
        table.addCell(getCustomTableCell(" Valabil pana la data / ora: " + SPACE + buildDateFormat(aviz.getValidity().getTime(), "dd.MM.yyyy HH:mm:ss"), 1, 1, Element.ALIGN_LEFT, Element.ALIGN_TOP));
        table.addCell(getCustomTableCell(" Provenienta: " + SPACE + aviz.getDocumentType() + SPACE + aviz.getDocumentNumber(), 4, 1, Element.ALIGN_LEFT, Element.ALIGN_TOP));
    }

    private static void addCompanyInfoRows(PdfPTable table, Aviz aviz, Realm realm) {
        // The first row pairs "1." with the issuer and "3." with the beneficiary. The next row
        // repeats the pattern with empty number cells, so the source sits under the issuer and the
        // destination under the beneficiary.
        table.addCell(getCustomTableCell("1. ", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell(" Emitent SC/OS:" + SPACE + getNullable(aviz.getCompany().getName()), 1, 1, Element.ALIGN_LEFT, Element.ALIGN_TOP));
        table.addCell(getCustomTableCell("3. ", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell(" Beneficiar: " + SPACE + getNullable(aviz.getBeneficiar()), 1, 1, Element.ALIGN_LEFT, Element.ALIGN_TOP));
        table.addCell(getCustomTableCell("", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));

        StoreHouse storeHouse = aviz.getStoreHouse();
        Judet judet = aviz.getJudet();
        Localitate localitate = aviz.getLocalitate();
        table.addCell(getCustomTableCell(" " + buildSourceInfo(storeHouse, judet, localitate), 1, 1, Element.ALIGN_LEFT, Element.ALIGN_TOP));
        table.addCell(getCustomTableCell("", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));

        table.addCell(getCustomTableCell(" " + buildDestinationInfo(aviz), 1, 1, Element.ALIGN_LEFT, Element.ALIGN_TOP));
    }

    private static void addIncarcareDescarcareRows(PdfPTable table, Aviz aviz) {
        // This row completes the details table: "2." for loading and "4." for unloading, in the
        // same narrow/wide column pattern.
        table.addCell(getCustomTableCell("2. ", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell(" Punct de incarcare: " + SPACE + getNullable(aviz.getLoadingPoint()), 1, 1, Element.ALIGN_LEFT, Element.ALIGN_TOP));
        table.addCell(getCustomTableCell("4. ", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell(" Punct de descarcare: " + SPACE + getNullable(aviz.getDownloadPoint()), 1, 1, Element.ALIGN_LEFT, Element.ALIGN_TOP));
    }

    private static void addTransportSpecificationsTitles(PdfPTable table) {
        // The title spans all 11 columns, and the eleven headers fill the next row. Each cargo
        // then adds exactly 11 cells in addTransportSpecificationsRows.
        table.addCell(getCustomTableCell("6. SPECIFICATIA", 11, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Nr. Crt", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Grupa de specii", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Specie", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Sortiment", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Subsortiment", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Nr. buc.", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Lungime (m)", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Latime (m)", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Inaltime (m)", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Diametru (cm)", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
        table.addCell(getCustomTableCell("Volum (mc)", 1, 1, PdfPCell.ALIGN_CENTER, PdfPCell.ALIGN_MIDDLE));
    }

    private static void addTransportSpecificationsRows(PdfPTable table, List<Cargo> cargos) {
        // Rows follow the list order. Numbering starts at 1, so the first cargo prints as "1".
        for (int i = 0; i < cargos.size(); i++) {
            Cargo cargo = cargos.get(i);
            table.addCell(getTableCell(Integer.valueOf(i + 1).toString(), 1, PdfPCell.ALIGN_MIDDLE));
            // The parent species, species and sortiment are dereferenced directly, so each cargo
            // must have all three set. Only subsortiment is optional.
            table.addCell(getTableCell(cargo.getParentSpecies().getName(), 1, PdfPCell.ALIGN_MIDDLE));
            table.addCell(getTableCell(cargo.getSpecies().getName(), 1, PdfPCell.ALIGN_MIDDLE));
            table.addCell(getTableCell(cargo.getSortiment().getName(), 1, PdfPCell.ALIGN_MIDDLE));
            String subsortiment = null;
            // A missing subsortiment leaves subsortiment null, which getNullable prints as an
            // empty cell.
            if (cargo.getSubsortiment() != null) {
                subsortiment = cargo.getSubsortiment().getName();
            }
            table.addCell(getTableCell(getNullable(subsortiment), 1, PdfPCell.ALIGN_MIDDLE));
            // The count is narrowed to an int through intValue. A null count or a zero both end up
            // as an empty cell.
            table.addCell(getTableCell(getIntegerValueOrEmpty(cargo.getCount() == null ? null : Integer.valueOf(cargo.getCount().intValue())), 1, PdfPCell.ALIGN_MIDDLE));
            table.addCell(getTableCell(getFloatValueOrEmpty((cargo.getLength())), 1, PdfPCell.ALIGN_MIDDLE));
            table.addCell(getTableCell(getFloatValueOrEmpty(cargo.getWidth()), 1, PdfPCell.ALIGN_MIDDLE));
            table.addCell(getTableCell(getFloatValueOrEmpty(cargo.getHeight()), 1, PdfPCell.ALIGN_MIDDLE));
            table.addCell(getTableCell(getFloatValueOrEmpty(cargo.getDiameter()), 1, PdfPCell.ALIGN_MIDDLE));
            table.addCell(getTableCell(getFloatValueOrEmpty(cargo.getVolum()), 1, PdfPCell.ALIGN_MIDDLE));
        }
    }


    /**
     * The alignments are iText Element constants. Callers that pass the literal 1 as the
     * horizontal value get Element.ALIGN_CENTER, whose value is 1.
     */
    private static PdfPCell getTableCell(String name, int horizontalAlignment, int verticalAlignment) {
        Phrase namePhrase = new Phrase(name, tableFont);
        PdfPCell cell = new PdfPCell(namePhrase);
        cell.setHorizontalAlignment(horizontalAlignment);
        cell.setVerticalAlignment(verticalAlignment);
        // The leading is the fixed 1 plus 1 × font size, so with the 10pt tableFont each text line
        // takes 11pt.
        cell.setLeading(1, 1);
        return cell;
    }

    /**
     * The colSpan must be at least 1, and the spans of the cells added in sequence decide how a
     * table's columns are filled row by row.
     */
    private static PdfPCell getCustomTableCell(String name, int colSpan, int rowSpan, int horizontalAlignment, int verticalAlignment) {
        PdfPCell cell = getTableCell(name, horizontalAlignment, verticalAlignment);
        cell.setColspan(colSpan);
        cell.setRowspan(rowSpan);
        return cell;
    }

    /**
     * Each added paragraph holds a single space, so it produces one blank line. The count 3 used
     * above gives three blank lines.
     */
    private static void addEmptyLine(Paragraph paragraph, int number) {
        for (int i = 0; i < number; i++) {
            paragraph.add(new Paragraph(" "));
        }
    }

    /**
     * Any non-null value is printed through toString, and null becomes "".
     */
    private static String getNullable(Object value) {
        return value != null ? value.toString() : "";
    }

    /**
     * Zero is treated like null, so a 0f dimension or volume prints blank. Otherwise the value is
     * shown with two decimals, for example 2.5f gives "2.50". String.format follows the default
     * locale, so the decimal separator can vary.
     */
    private static String getFloatValueOrEmpty(Float value) {
        return (value != null && !value.equals(0f)) ? String.format("%.2f", value) : "";
    }

    /**
     * Zero and null both give "", and any other value is printed as plain digits.
     */
    private static String getIntegerValueOrEmpty(Integer value) {
        return (value != null && !value.equals(0)) ? String.valueOf(value) : "";
    }

    /**
     * A plain map lookup, so a species code with no entry returns null rather than 0.
     */
    private static Float getVolumeForParent(Map<String, Float> volumeMapBySpecies, String codeSpecies) {
        return volumeMapBySpecies.get(codeSpecies);
    }

    /**
     * The storehouse wins when present. Otherwise county and locality are used only if both exist,
     * and the cell falls back to "-".
     */
    private static String buildSourceInfo(StoreHouse storeHouse, Judet judet, Localitate localitate) {
        if (storeHouse != null) {
            return getSourceString(storeHouse.getCompany().getCui(), storeHouse.getAddress(), storeHouse.getLocalitate());
        } else if (judet != null && localitate != null) {
            // With county name "A" and locality name "B" this yields "A , B".
            return String.format("%s , %s", judet.getName(), localitate.getName());
        } else return "-";
    }

    /**
     * The beneficiary is chosen in a fixed order: Fenmerio user, then non-Fenmerio company, then
     * non-Fenmerio person. The first non-null one wins, and "-" is returned when all are absent.
     */
    private static String buildDestinationInfo(Aviz aviz) {
        FenmerioUser beneficiarFenmerioUser = aviz.getBeneficiarFenmerioUser();
        if (beneficiarFenmerioUser != null) {
            // A Fenmerio beneficiary is described by its storehouse, using the same layout as the
            // source.
            StoreHouse storeHouse = beneficiarFenmerioUser.getStoreHouse();
            return getSourceString(storeHouse.getCompany().getCui(), storeHouse.getAddress(), storeHouse.getLocalitate());
        }

        NonFenmerioCompany beneficiarCompany = aviz.getBeneficiarCompany();
        if (beneficiarCompany != null) {
            // The nested locality and county are null-checked here, so getDestinationString
            // receives plain names that may be null, never the objects.
            return getDestinationString(aviz, false, beneficiarCompany.getCui(), beneficiarCompany.getAddress(), beneficiarCompany.getLocalitate() != null ? beneficiarCompany.getLocalitate().getName() : null,
                    beneficiarCompany.getJudet() != null ? beneficiarCompany.getJudet().getName() : null, beneficiarCompany.getCountry());
        }

        NonFenmerioPerson beneficiarPerson = aviz.getBeneficiarPerson();
        if (beneficiarPerson != null) {
            return getDestinationString(aviz, true, beneficiarPerson.getIdentificator(), beneficiarPerson.getAddress(), beneficiarPerson.getLocalitate() != null ? beneficiarPerson.getLocalitate().getName() : null,
                    beneficiarPerson.getJudet() != null ? beneficiarPerson.getJudet().getName() : null, beneficiarPerson.getCountry());
        }

        return "-";
    }

    private static String getSourceString(String CUI, String address, Localitate localitate) {
        String result = "";
        result += "Nr Reg. Com.: " + SPACE + getNullable(CUI) + "\n";
        result += " Adresa: " + SPACE + getNullable(address) + "\n";
        result += " Localitate: " + SPACE + getNullable(localitate != null ? localitate.getName() : null) + "\n";
        // The county comes from the locality's own judet rather than from a separate argument, so
        // it is blank whenever the locality is null.
        result += " Judet: " + SPACE + getNullable(localitate != null ? localitate.getJudet().getName() : null) + "\n";
        return result;
    }

    private static String getDestinationString(Aviz aviz, Boolean isPerson, String identificator, String address, String localitate, String judet, String tara) {
        // The transport category decides the address format. Intern transport shows locality and
        // county, and any other category shows only the country.
        Short transportCategory = aviz.getTransportCategory();
        boolean intern = TransportCategoryEnum.isIntern(transportCategory);

        String result = "";
        // Persons are labelled with CNP and companies with the registration label. The identifier
        // value is printed the same way in both cases.
        if (isPerson) {
            result += "CNP: " + SPACE + getNullable(identificator) + "\n";
        } else {
            result += "Nr Reg. Com.: " + SPACE + getNullable(identificator) + "\n";
        }
        result += " Adresa: " + SPACE + getNullable(address) + "\n";
        if (intern) {
            result += " Localitate: " + SPACE + getNullable(localitate) + "\n";
            result += " Judet: " + SPACE + getNullable(judet) + "\n";
        } else {
            result += " Tara: " + SPACE + getNullable(tara) + "\n";
        }
        return result;
    }

    /**
     * A new SimpleDateFormat is created per call and formats in the device's default time zone. A
     * null timestamp gives "".
     */
    private static String buildDateFormat(Long date, String format) {
        return date != null ? new SimpleDateFormat(format).format(new Date(date)) : "";
    }

}
