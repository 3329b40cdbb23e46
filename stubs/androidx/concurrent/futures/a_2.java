// Stand-in for an obfuscated helper in no published jar: a map of one entry.
package androidx.concurrent.futures;

import java.util.HashMap;

public final class a_2
{
	public static HashMap<String, Object> s(String key, Object value)
	{
		HashMap<String, Object> map = new HashMap<>();
		map.put(key, value);
		return map;
	}
}
