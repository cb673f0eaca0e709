// Stand-in for androidx.collection.ArrayMap (obfuscated as n.b).
package n;

public class b extends k_2 {
}
