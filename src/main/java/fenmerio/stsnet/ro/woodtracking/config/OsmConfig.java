/*
 * Holds mutable static settings for a custom OSM tile server: its base URL list, the allowed zoom
 * range, the tile pixel size and a six-decimal coordinate format.
 */
package fenmerio.stsnet.ro.woodtracking.config;

public class OsmConfig {

    /////////////////////////////// custom osm map server settings ////////////////////////////////
    public static String[] BASE_URL = new String[]{"https://tiles.woodtrack.example/osm_tiles/"};
    public static int MIN_ZOOM_LEVEL = 8;
    public static int MAX_ZOOM_LEVEL = 25;
    public static int TILE_PIXEL_SIZE = 256;
    public static final String COORDINATES_FORMAT = "%.6f";
}
