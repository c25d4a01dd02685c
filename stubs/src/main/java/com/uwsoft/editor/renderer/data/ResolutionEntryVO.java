// Stand-in for the Overlap2D runtime's ResolutionEntryVO (not on any registry).
package com.uwsoft.editor.renderer.data;

public class ResolutionEntryVO {
    public int width;
    public int height;
}
