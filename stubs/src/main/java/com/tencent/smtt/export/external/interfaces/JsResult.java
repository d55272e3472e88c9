// Stand-in for Tencent X5's JsResult (com.tencent.smtt.export.external.interfaces): answers a JavaScript dialog.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {

    void cancel();

    void confirm();
}
