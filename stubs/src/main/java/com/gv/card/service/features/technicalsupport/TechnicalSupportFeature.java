package com.gv.card.service.features.technicalsupport;

/** Plain stand-in for the feature library's technical support feature; only named in the codebase. */
public class TechnicalSupportFeature {
}
