// Stand-in for androidx.work's obfuscated p_2, in no published jar: a worker's result.
package androidx.work;

public class p_2
{
}
