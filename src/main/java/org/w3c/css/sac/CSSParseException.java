/*
 * Syntax-error exception recording the source URI, line and column where parsing failed. Each
 * constructor fixes the code to SAC_SYNTAX_ERR, either by assigning the inherited field after
 * super(s) or by passing it to the three-argument superclass constructor together with the cause.
 */
package org.w3c.css.sac;

public class CSSParseException extends CSSException {
    private String uri;
    private int lineNumber;
    private int columnNumber;

    public CSSParseException(String s, String uri, int lineNumber,
                             int columnNumber) {
        super(s);
        code=SAC_SYNTAX_ERR;
        this.uri=uri;
        this.lineNumber=lineNumber;
        this.columnNumber=columnNumber;
    }

    public CSSParseException(String s, String uri, int lineNumber,
                             int columnNumber, Exception e) {
        super(SAC_SYNTAX_ERR, s, e);
        this.uri=uri;
        this.lineNumber=lineNumber;
        this.columnNumber=columnNumber;
    }

    /**
     * The locator must be non-null; its position is read once here, so later movement of the
     * locator leaves the stored values unchanged.
     */
    public CSSParseException(String s, Locator locator) {
        super(s);
        code=SAC_SYNTAX_ERR;
        this.uri=locator.getURI();
        this.lineNumber=locator.getLineNumber();
        this.columnNumber=locator.getColumnNumber();
    }

    public CSSParseException(String s, Locator locator, Exception e) {
        super(SAC_SYNTAX_ERR, s, e);
        this.uri=locator.getURI();
        this.lineNumber=locator.getLineNumber();
        this.columnNumber=locator.getColumnNumber();
    }

    public int getColumnNumber() { 
        return columnNumber;
    }

    public int getLineNumber() { 
        return lineNumber;
    }

    public String getURI() { 
        return uri;
    }

}
