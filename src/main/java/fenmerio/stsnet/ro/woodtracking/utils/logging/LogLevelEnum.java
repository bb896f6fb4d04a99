/*
 * Three severity levels: error, info and warning.
 */
package fenmerio.stsnet.ro.woodtracking.utils.logging;

public enum LogLevelEnum {
    ERROR,
    INFO,
    WARNING
}
