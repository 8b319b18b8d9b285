/*
 * Reuses BaseResponse unchanged under its own type name and adds no members.
 */
package com.garvidor.didi.model;

public class ReportStatus extends BaseResponse{
}
