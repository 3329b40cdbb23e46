/*
 * A ListenerHolder whose listener kind 1 casts to TypefaceListener.
 */
package text;

import holders.ListenerHolder;

public class FontLoadHolder extends ListenerHolder
{
}
