/*
 * An empty base type that bounds BaseUseCase's Request parameter; it has no fields.
 */
package com.tortemex.tvfm.base.model;

public class BaseRequest {
}
