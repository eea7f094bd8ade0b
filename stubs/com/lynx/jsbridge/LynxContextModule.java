// Stand-in for the page renderer's LynxContextModule: the base of a native module a page calls,
// made by LynxView with the view's LynxContext and the param it was registered with.
package com.lynx.jsbridge;

import android.content.Context;

import com.lynx.tasm.behavior.LynxContext;

public abstract class LynxContextModule {
    protected Context mContext;
    protected LynxContext mLynxContext;

    public LynxContextModule(LynxContext context, Object param) {
        mContext = context;
        mLynxContext = context;
    }
}
