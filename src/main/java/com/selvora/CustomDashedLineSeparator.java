package com.selvora;

import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.draw.DottedLineSeparator;

/**
 * A dashed line for the invoice PDF: dashes of the given length, the given gap between them.
 */
public class CustomDashedLineSeparator extends DottedLineSeparator {

    protected float dash = 5;

    public void setDash(float dash) {
        this.dash = dash;
    }

    @Override
    public void draw(PdfContentByte canvas, float llx, float lly, float urx, float ury, float y) {
        canvas.saveState();
        canvas.setLineWidth(lineWidth);
        canvas.setLineDash(dash, gap, 0);
        drawLine(canvas, llx, urx, y);
        canvas.restoreState();
    }
}
