package com.renlavel.gps.tracker.model;

/**
 * Held by ApiResponseModel; no caller reads its members.
 */
public class StoppageSummaryDTO {
}
