/*
 * Empty class in the baserx package that declares no constants.
 */
package com.fm.common.baserx;

public class RxConstants {
}
