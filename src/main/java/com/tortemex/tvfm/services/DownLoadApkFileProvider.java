/*
 * An empty FileProvider subclass; all file-to-URI behavior comes from FileProvider itself.
 */
package com.tortemex.tvfm.services;

import android.support.v4.content.FileProvider;

public class DownLoadApkFileProvider extends FileProvider {

}
