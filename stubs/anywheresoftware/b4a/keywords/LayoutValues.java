// Stand-in for the B4A core runtime's LayoutValues: the size and scale a layout is loaded with.
package anywheresoftware.b4a.keywords;

public class LayoutValues {
    public int Width;
    public int Height;
    public float Scale;
}
