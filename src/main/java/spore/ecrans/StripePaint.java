package spore.ecrans;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * Cette classe génère des bandes de couleurs, correspondant aux segments d'un axe temporel.
 */
public class StripePaint implements Paint {
    // The canvas width.
    private int canvasWidth;
    // Lenght of the stripes in milliseconds.
    private int[] columnsWidths;
    // Colors used, in turn, by consecutive stripes.
    private int[][] colors;
    // Blank space left of the beginning
    private int leftBorder;
    
    /**
     * Creates a new instance.
     * @param canvasWidth The width of the canvas.
     * @param columnsWidths The length/durations of the column to be drawn in milliseconds.
     */
    public StripePaint(int canvasWidth, int[] columnsWidths) {
        this.canvasWidth = canvasWidth;
        this.columnsWidths = columnsWidths;
        // The default matrix is shared, not copied: writing into DEFAULT_COLORS or into the matrix
        // returned by getColors changes every paint using it.
        this.colors = StripePaintContext.DEFAULT_COLORS;
    }
    
    /**
     * Creates a new instance.
     * @param canvasWidth The width of the canvas.
     * @param columnsWidths The length/durations of the column to be drawn in milliseconds.
     * @param colors An array of RGBA values to be used.
     * The first index is the stripe number. The second index is the red, green, blue or alpha value.
     * These values range from 0 to 255.
     * The class tries to set stripes of different colors, however this is not guaranteed 
     * (for example if there are more stripes than colors).
     */
    public StripePaint(int canvasWidth, int[] columnsWidths, int[][] colors) {
        this(canvasWidth, columnsWidths);
        // The matrix is kept by reference; each row needs four values from 0 to 255 (red, green,
        // blue, alpha), because the context writes a row as one pixel.
        this.colors = colors;
    }
    
    /**
     * Creates a new instance.
     * @param canvasWidth The width of the canvas.
     * @param columnsWidths The length/durations of the column to be drawn in milliseconds.
     * @param colors An array of Color RGBA values to be used.
     * The displaying algorithm tries to set stripes of different colors, however this is not guaranteed 
     * (for example if there are more stripes than colors).
     */
    public StripePaint(int canvasWidth, int[] columnsWidths, Color[] colors) {
        this(canvasWidth, columnsWidths);
        // The Color values are converted to RGBA rows by setColors.
        this.setColors(colors);
    }
    
    /**
     * Returns the width of the canvas (in pixels)
     * @return The width of the canvas in pixels.
     */
    public int getCanvasWidth() {
        return canvasWidth;
    }

    /**
     * Sets the width of the canvas, in pixels.
     * @param canvasWidth The width of the canvas in pixels.
     */
    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    /**
     * Gets the RGBA colors of the paint context.
     * @return The RGBA colors of the paint context.
     */
    public int[][] getColors() {
        return colors;
    }

    /**
     * Sets the RGBA colors of this paint context.
     * @param colors The colors matrix: the first index is the row. The second index iterates from 0 to 3:
     * red, green, blue and alpha.
     */
    public void setColors(int[][] colors) {
        this.colors = colors;
    }
    
    /**
     * Sets the RGBA colors of this paint context.
     * @param colors The new colors as an array of Colors.
     */
    public void setColors(Color... colors) {
        // Builds a new matrix. An empty argument list leaves no colors, and painting then throws
        // an ArithmeticException from the modulo in the context.
        this.colors = new int[colors.length][4];
        for (int i = 0; i < colors.length; i++) {
            this.colors[i][0] = colors[i].getRed();
            this.colors[i][1] = colors[i].getGreen();
            this.colors[i][2] = colors[i].getBlue();
            this.colors[i][3] = colors[i].getAlpha();
        }
    }

    /**
     * Gets the length of the stripes in milliseconds.
     * @return Array containing the width of each stripe in milliseconds.
     */
    public int[] getColumnsWidths() {
        return columnsWidths;
    }

    /**
     * Sets the length/durations of the stripes in milliseconds.
     * @param columnsWidths Array containing the width of the each stripe in milliseconds.
     */
    public void setColumnsWidths(int[] columnsWidths) {
        // Kept by reference; the durations are only read when a raster is painted, so changing the
        // array changes the next repaint.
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
    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds, Rectangle2D userBounds, AffineTransform xform, RenderingHints hints) {
        // A new context is made for each request, copying the current settings, so later setter
        // calls do not affect contexts already handed out. Device bounds and transform are
        // ignored: stripes are laid out in raster pixel coordinates.
        StripePaintContext context = new StripePaintContext(canvasWidth, columnsWidths, colors);
        context.setLeftBorder(leftBorder);
        return context;
    }

    @Override
    public int getTransparency() {
        for (int[] couleur : colors) {
            if (couleur[3] < 255) {
                return TRANSLUCENT;
            }
        }
        return OPAQUE;
    }
}
