/*
 * Receives a loaded Typeface; kind 1 calls it through a FontLoadHolder.
 */
package fonts;

import android.graphics.Typeface;

public interface TypefaceListener
{
	void onTypeface(Typeface typeface);
}
