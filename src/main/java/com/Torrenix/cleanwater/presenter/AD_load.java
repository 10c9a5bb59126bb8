/*
 * Callbacks for an ad load: the parsed ad on success, or an error message.
 */
package com.Torrenix.cleanwater.presenter;

public interface AD_load {
    void success(AdBean adBean);
    void error(String e);
}
