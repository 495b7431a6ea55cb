package com.teldemex.sironkyc.tcr.webservice.api.enums;

/**
 * Constant order defines ordinal() and compareTo(), so reordering changes both.
 */
public enum CaseStatusType {
    NO_INDICIA, // Kunde liegt vor und es liegen keine Verdachtsfälle vor
    NEW, // Kunde liegt vor und es liegen noch keine Fallinformationen/Status vor.
    IN_PROGRESS, // Kunde liegt vor und der Fall ist in Bearbeitung
    CLOSED, // Fall abgeschlossen.
    FOLLOW_UP // Nachfassen
}
