// Stand-in for the Gizwits SDK: base of a result body that wants the answer's raw text.
package com.http;

public abstract class BaseData {
    public abstract void makeResultBody(String src);
}
