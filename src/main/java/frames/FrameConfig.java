/*
 * Empty settings object that kind 5 sends to SurfaceRenderer's thread.
 */
package frames;

public class FrameConfig
{
}
