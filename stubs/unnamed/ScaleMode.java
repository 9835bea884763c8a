/*
 * Stand-in for the GPU render pipeline, which is not rebuilt here: frames run through the filters
 * on the CPU.
 */
package unnamed;

public class ScaleMode {

    public enum ScaleType {
        FIT_CENTER, CENTER_CROP
    }
}
