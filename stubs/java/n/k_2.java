// Stand-in for androidx.collection.SimpleArrayMap (obfuscated as n.k_2).
package n;

import java.util.HashMap;

public class k_2 extends HashMap<Object, Object> {
}
