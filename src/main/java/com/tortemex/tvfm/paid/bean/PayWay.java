/*
 * Integer payment-method codes grouped in an annotation that is kept only in source, not in
 * compiled classes.
 */
package com.tortemex.tvfm.paid.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PayWay {
    int PHOENIX = 0;
    int WECHAT = 1;
    int ZHIFUBAO = 2;
}
