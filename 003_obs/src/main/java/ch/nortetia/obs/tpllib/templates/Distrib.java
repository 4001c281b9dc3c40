package ch.nortetia.obs.tpllib.templates;

/**
 * Anchor of the SPHERE template library: the signature files are read from sources/ beside this class.
 */
public class Distrib {
}
