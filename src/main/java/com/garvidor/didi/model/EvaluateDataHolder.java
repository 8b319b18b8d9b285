package com.garvidor.didi.model;

/**
 * The rating data an EvaluateView was opened with; the view only checks whether it has one.
 */
public class EvaluateDataHolder {
}
