// Stand-in for the image loader's request manager tree node: a marker interface.
package com.a.a.e;

public interface l {
}
