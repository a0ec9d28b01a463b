// Stand-in for the devil-fruit host mod's SourceHakiNature, written from the add-on's calls.
package xyz.pixelatedw.mineminenomi.api.damagesources;

public enum SourceHakiNature
{
    SPECIAL, HARDENING, IMBUING
}
