package spore.ecrans;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Context for striped fill paint. 
 * 
 * Each column is painted as one stripe; the stripes cycle through the colors
 * defined in this.colors.
 */
public class StripePaintContext implements PaintContext {
    
    /*
     * Colors arranged in a 2 dimension matrix, the first dimension
     * being the color index, and the second dimension holding
     * the red, green, blue and transparency values:
     * 
     *            color1: red green blue alpha
     * colors =   color2: red green blue alpha
     *            ...
     *            colorn: red green blue alpha
     */
    /**
     * The default colors matrix for this paint context.
     */
    public static int[][] DEFAULT_COLORS = {
        { 240, 240, 240, 0xFF },
        { 215, 215, 215, 0xFF }
    };
    
    // The canvas width.
    private int canvasWidth;
    // Lenght of the stripes in milliseconds.
    private int[] columnsWidths;
    // Colors used, in turn, by consecutive stripes.
    private int[][] colors;
    // Blank space left of the beginning
    private int leftBorder;

    /**
     * Creates a new stripe paint context.
     * @param canvasWidth The width of the canvas, in pixels.
     * @param columnsWidths An array containing the width of each column in milliseconds.
     */
    public StripePaintContext(int canvasWidth, int[] columnsWidths) {
        this.canvasWidth = canvasWidth;
        this.columnsWidths = columnsWidths;
        // Shares the static DEFAULT_COLORS matrix; writing into it changes every context built
        // this way.
        this.colors = DEFAULT_COLORS;
    }
    
    /**
     * Creates a new stripe paint context.
     * @param canvasWidth The width of the canvas, in pixels.
     * @param columnsWidths An array containing the width of each column in milliseconds.
     * @param colors An array of RGBA values (red, green, blue, alpha) for each color.
     */
    public StripePaintContext(int canvasWidth, int[] columnsWidths, int[][] colors) {
        this.canvasWidth = canvasWidth;
        this.columnsWidths = columnsWidths;
        this.colors = colors;
    }

    /**
     * Returns the width of the canvas (in pixels)
     * @return This canvas width (pixels)
     */
    public int getCanvasWidth() {
        return canvasWidth;
    }

    /**
     * Sets the width of the canvas, in pixels.
     * @param canvasWidth The width of the canvas, in pixels.
     */
    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    /**
     * Gets the RGBA values of every color.
     * @return The colors matrix.
     */
    public int[][] getColors() {
        return colors;
    }

    /**
     * Sets the RGBA values of every color.
     * @param colors An array of colors: iterate the first dimension of the array for every color.
     * In thoses colors, iterate the second dimension from 0 to 3: red, green, blue then alpha.
     */
    public void setColors(int[][] colors) {
        this.colors = colors;
    }

    /**
     * Gets the width of the columns.
     * @return Array containing the width of each column.
     */
    public int[] getColumnsWidths() {
        return columnsWidths;
    }

    /**
     * Sets the width of each column in milliseconds.
     * @param columnsWidths Array containing the width of the each column in milliseconds.
     */
    public void setColumnsWidths(int[] columnsWidths) {
        this.columnsWidths = columnsWidths;
    }

    /**
     * Gets the width left of the stripes in pixels, before the beginning.
     * @return An integer: the width (in pixels) of the blank space left of the beginning.
     */
    public int getLeftBorder() {
        return leftBorder;
    }

    /**
     * Sets the left border, before the beginning, in pixels.
     * @param leftBorder Sets the width, in pixels, of the blank space before the beginning.
     */
    public void setLeftBorder(int leftBorder) {
        this.leftBorder = leftBorder;
    }

    @Override
    public void dispose() {
    }

    @Override
    public ColorModel getColorModel() {
        // Default ARGB model with 8 bits per sample, so color values range from 0 to 255.
        return ColorModel.getRGBdefault();
    }

    @Override
    public Raster getRaster(int x, int y, int w, int h) {
        // Calculation of the ratio pixel/milliSecond: 
        // Number of pixel for one millisecond.
        // real width : sum of all columns widths
        int timeLength = 0;
        // The total is an int, so durations summing past Integer.MAX_VALUE milliseconds wrap
        // around.
        for (int i = 0; i < columnsWidths.length; i++)
            timeLength += columnsWidths[i];
        // Ratio: number of pixels for the horizontal axe / number of 
        // milliseconds for the horizontal axe
        double ratio = (canvasWidth - leftBorder) / (double) timeLength;
        
        // Pixel boundaries of each column.
        int[] columnBoundaries = new int[columnsWidths.length + 1];
        // Boundaries are cumulative and truncated to whole pixels. Example: canvasWidth 500,
        // leftBorder 100, widths {1000, 3000}: total 4000 ms, ratio 400 / 4000 = 0.1, boundaries
        // {0, 100, 400}.
        columnBoundaries[0] = 0;
        for (int i = 0; i < columnsWidths.length; i++)
            columnBoundaries[i + 1] = (int) (columnBoundaries[i] + columnsWidths[i] * ratio);
        
        // Start painting the pixels that have to be set.
        WritableRaster raster = getColorModel().createCompatibleWritableRaster(w, h);
        // For each pixel column of the raster:
        for (int i = 0; i < w; i++) {
            // I - Which color?
            // Pixel position relative to the left border
            int pix = i + x - leftBorder;
            // Column (absolute) index
            int column = 0;
            // pix is measured from the left border. A pixel exactly on a boundary stays in the
            // left column (strict >). Pixels left of the border (negative pix) take column 0, and
            // pixels past the last boundary take the last column, since column never exceeds
            // length - 1. With the example above, x = 150 gives pix 50 and column 0; x = 250 gives
            // pix 150 and column 1. An empty columnsWidths array makes columnBoundaries[1] out of
            // range.
            while (pix > columnBoundaries[column + 1] && column < columnsWidths.length - 1)
                column++;
            // Stripes cycle through the colors, so the two defaults alternate. Each row is written
            // as one pixel of the default RGB model, whose bands are red, green, blue, alpha.
            int[] color = colors[column % colors.length];
            // II - For each line:
            for (int j = 0; j < h; j++)
                raster.setPixel(i, j, color);
        }
        
        return raster;
    }
}
