// Stand-in for vlayout (see com.alibaba.android.vlayout.LayoutHelper): a section of one full-width item.
package com.alibaba.android.vlayout.layout;

public class SingleLayoutHelper extends BaseLayoutHelper {

    public SingleLayoutHelper() {
    }
}
