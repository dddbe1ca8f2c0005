#!/usr/bin/env bash
# Android resources without the Android SDK or Gradle (Debian's aapt).
# usage: android-res.sh BASEDIR BUILDDIR CLASSPATH [RESDIR:PACKAGE ...]
#   CLASSPATH: the Maven test class path; every entry .../X.aar.unpacked/classes*.jar is an AAR unpacked by
#              the aar-classpath-extension, whose res/ and package (from its AndroidManifest.xml) are used.
#   RESDIR:PACKAGE: more resource folders of the app, each with the package its R class must have.
# Makes: BUILDDIR/android/AndroidManifest.xml (the app's, plus the libraries' <activity> elements),
#        BUILDDIR/generated-sources/r (R.java for the app, the extra packages and every library package),
#        BUILDDIR/android/resources.ap_ (binary resources + manifest for Robolectric),
#        BUILDDIR/test-config/com/android/tools/test_config.properties.
set -euo pipefail
BASEDIR=$1; OUT=$2; CP=$3; shift 3
AAPT=${AAPT:-aapt}
# framework resources to link against: org.robolectric:android-all:14-robolectric-10818077 (the pom passes it).
# Debian's /usr/share/android-framework-res/framework-res.apk (Android 10) fails on androidx.core (android:lStar).
ANDROID_JAR=${ANDROID_JAR:?set ANDROID_JAR to the android-all 14 jar}
[ -f "$ANDROID_JAR" ] || { echo "android-res: no file $ANDROID_JAR" >&2; exit 1; }
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
APP_PKG=$(pkg_of "$MANIFEST")

RES_ARGS=()
[ -d "$BASEDIR/src/main/res" ] && RES_ARGS+=(-S "$BASEDIR/src/main/res")
# CUSTOM_PACKAGE: the package of the app's own R class, when it is not the manifest's (aapt --custom-package)
CUSTOM=()
[ -n "${CUSTOM_PACKAGE:-}" ] && CUSTOM=(--custom-package "$CUSTOM_PACKAGE")
declare -A SEEN=(["$APP_PKG"]=1 ["${CUSTOM_PACKAGE:-$APP_PKG}"]=1)
PKGS=()
for spec in "$@"; do
  dir=${spec%%:*}; pkg=${spec#*:}
  RES_ARGS+=(-S "$dir")
  if [ -z "${SEEN[$pkg]:-}" ]; then SEEN[$pkg]=1; PKGS+=("$pkg"); fi
done
GEN=$OUT/generated-sources/r
LIBRES=$OUT/android/lib-res
rm -rf "$GEN" "$LIBRES"; mkdir -p "$GEN" "$LIBRES" "$OUT/test-config/com/android/tools"
IFS=: read -ra ENTRIES <<< "$CP"
NLIB=0
LIB_ACTIVITIES=$OUT/android/lib-activities.xml
: > "$LIB_ACTIVITIES"
for e in "${ENTRIES[@]}"; do
  case "$e" in
    *.aar.unpacked/classes.jar|*.aar.unpacked/classes-all.jar) d=$(dirname "$e") ;;
    *) continue ;;
  esac
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(pkg_of "$d/AndroidManifest.xml")
  # a minimal manifest merge: the <activity> elements of the libraries (ui-test-manifest's ComponentActivity,
  # which createComposeRule() launches, is one); tools:* attributes dropped, ${applicationId} filled in
  perl -0777 -ne 'while (m{(<activity\b(?:[^>]*/>|.*?</activity>))}sg) { my $a=$1; $a =~ s/\s+tools:\w+="[^"]*"//g; print "$a\n"; }' \
    "$d/AndroidManifest.xml" | sed "s/\${applicationId}/$APP_PKG/g" >> "$LIB_ACTIVITIES"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    NLIB=$((NLIB+1))
    # a copy that aapt 1 (Android 10) reads: it takes <item type="id" name=".."/>, not <id name=".."/>
    cp -r "$d/res" "$LIBRES/$NLIB"
    # and no format on a reference to a framework attribute (constraintlayout 2.0)
    find "$LIBRES/$NLIB" -path '*/values*/*.xml' -exec perl -pi -e 's{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g; s{<attr format="[^"]*" name="android:}{<attr name="android:}g; s{<dimen name="([^"]+)">([\d.]+%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g' {} +
    # aapt 1 wants an id declared before a layout names it with @id/ (aapt 2 does not)
    find "$LIBRES/$NLIB" -path '*/layout*/*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
    # aapt 1 has no <macro> (material 1.12): put each macro's value where @macro/NAME is used
    if grep -rqs '<macro ' "$LIBRES/$NLIB"; then
      perl -e 'my %m; my @f = @ARGV;
        for (@f) { open F, "<", $_; local $/; my $t = <F>; close F; $m{$1} = $2 while $t =~ m{<macro name="([^"]+)">([^<]*)</macro>}g }
        for (1..5) { for my $k (keys %m) { $m{$k} =~ s{\@macro/([\w.]+)}{$m{$1}}g } }
        for (@f) { open F, "<", $_; local $/; my $t = <F>; close F; my $o = $t;
          $t =~ s{\s*<macro name="[^"]+">[^<]*</macro>}{}g; $t =~ s{\@macro/([\w.]+)}{$m{$1}}g;
          if ($t ne $o) { open F, ">", $_; print F $t; close F } }' $(find "$LIBRES/$NLIB" -name '*.xml')
    fi
    RES_ARGS+=(-S "$LIBRES/$NLIB")
  fi
  if [ -n "$pkg" ] && [ -z "${SEEN[$pkg]:-}" ]; then SEEN[$pkg]=1; PKGS+=("$pkg"); fi
done

MERGED=$OUT/android/AndroidManifest.xml
LIBACT=$LIB_ACTIVITIES perl -0777 -pe 'BEGIN { local $/; open F, "<", $ENV{LIBACT} or die; $x = <F>; close F } s{</application>}{$x</application>}' \
  "$MANIFEST" > "$MERGED"
ASSETS=()
[ -d "$BASEDIR/src/main/assets" ] && ASSETS=(-A "$BASEDIR/src/main/assets")
EXTRA=()
[ ${#PKGS[@]} -gt 0 ] && EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")

set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MERGED" -I "$ANDROID_JAR" "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -J "$GEN" "${CUSTOM[@]}" "${EXTRA[@]}" -F "$OUT/android/resources.ap_"
{ set +x; } 2>/dev/null

cat > "$OUT/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MERGED
android_resource_apk=$OUT/android/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: $NLIB library res folders, ${#PKGS[@]} extra R packages, R.java files: $(find "$GEN" -name R.java | wc -l)"
