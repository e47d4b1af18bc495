package unnamed;

/**
 * The surface size and the drawing settings of the board: pen, eraser, background and texture.
 * mode 1 draws, 2 erases with a cursor that follows the finger, 3 does so with any pointer.
 */
public class CanvasSize {
    public int width;
    public int height;
    public int backgroundColor = -14736852;
    public int textureType;
    public int rotation;
    public int penColor = -1;
    public int penWidth = 6;
    public int penStyle;
    public boolean styleEnabled;
    public int mode = 1;
    public int eraserSize = 40;
    public boolean scaleEnabled = true;
    public boolean useLayers = true;
    public float shapeAlpha = 1f;
    public boolean resetFlag;
    public int state;
}
