#!/usr/bin/env bash
# Called by maven-antrun-plugin at `initialize`, after maven-dependency-plugin has copied every AAR
# to target/aar-files/<scope>/<artifact>-<version>.aar.
#  0. each AAR -> target/aar/<scope>/<artifact>/ (classes.jar, libs/*.jar, res/, R.txt, AndroidManifest.xml)
#  1. AAR classes -> target/aar-classes/main (compile/runtime scope) and .../test (test scope), copied into
#     target/classes and target/test-classes at every build (which are emptied first).
#  2. aapt (Debian) -> R.java for the app and for every AAR package that has resources,
#     plus target/resources.ap_ (the compiled resources + manifest) that Robolectric loads.
#  3. target/test-classes/com/android/tools/test_config.properties tells Robolectric where those are.
set -euo pipefail
BASE=$1; OUT=$2; FRAMEWORK_RES=${3:-/usr/share/android-framework-res/framework-res.apk}
AAR=$OUT/aar
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# ---- 0. unpack ----
for f in "$OUT"/aar-files/*/*.aar; do
  [ -f "$f" ] || continue
  scope=$(basename "$(dirname "$f")"); name=$(basename "$f" .aar); d=$AAR/$scope/$name
  [ -d "$d" ] && [ "$d" -nt "$f" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$f" 'classes.jar' 'libs/*.jar' 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$d" 2>/dev/null || true
done
mkdir -p "$AAR"

# ---- 1. classes ----
# target/aar-classes/{main,test}: the classes of all AARs, rebuilt only when an AAR changed
CLS=$OUT/aar-classes
STAMP=$CLS/.stamp
if [ ! -f "$STAMP" ] || [ -n "$(find "$AAR" -newer "$STAMP" -name classes.jar -print -quit)" ]; then
  rm -rf "$CLS"; mkdir -p "$CLS/main" "$CLS/test"
  for dir in "$AAR"/*/; do
    case $(basename "$dir") in
      compile|runtime|provided) dest=$CLS/main ;;
      test) dest=$CLS/test ;;
      *) continue ;;
    esac
    for jar in "$dir"*/classes.jar "$dir"*/libs/*.jar; do
      [ -f "$jar" ] || continue
      # META-INF/services files of several jars would overwrite each other: merge them
      unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/services/*' -d "$dest"
      if unzip -l "$jar" 'META-INF/services/*' >/dev/null 2>&1; then
        tmp=$(mktemp -d); unzip -qo "$jar" 'META-INF/services/*' -d "$tmp"
        mkdir -p "$dest/META-INF/services"
        for f in "$tmp"/META-INF/services/*; do [ -f "$f" ] && { cat "$f"; echo; } >> "$dest/META-INF/services/$(basename "$f")"; done
        rm -rf "$tmp"
      fi
    done
  done
  touch "$STAMP"
fi
# Every build starts target/classes and target/test-classes afresh from them: they are then on Maven's
# compile and test class paths with no further configuration, and no class left by an earlier build
# (e.g. Hilt's generated component) can mislead kapt. (kotlin-maven-plugin recompiles everything anyway.)
rm -rf "$OUT/classes" "$OUT/test-classes"
cp -r "$CLS/main" "$OUT/classes"
cp -r "$CLS/test" "$OUT/test-classes"

# ---- 2. resources ----
GEN=$OUT/generated-sources/aapt
rm -rf "$GEN"; mkdir -p "$GEN"
RES_ARGS=(); PKGS=()
# library res copied so that attributes Debian's framework-res.apk (Android 10, API 29) lacks can be dropped
LIBRES=$OUT/aar-res; rm -rf "$LIBRES"; mkdir -p "$LIBRES"
for lib in "$AAR"/compile/*/ "$AAR"/runtime/*/; do
  [ -d "$lib" ] || continue
  name=$(basename "$lib")
  if [ -s "$lib/R.txt" ] && [ -f "$lib/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
  if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
    cp -r "$lib/res" "$LIBRES/$name"
    RES_ARGS+=(-S "$LIBRES/$name")
  fi
done
# aapt (v1) does not know aapt2's <id name=".."/> shorthand
grep -rl '<id name=' "$LIBRES" 2>/dev/null | xargs -r sed -i 's|<id name="\([^"]*\)"[^/]*/>|<item type="id" name="\1"/>|g'
# android:lStar is API 31; aapt links against API 29 here
grep -rl 'android:lStar' "$LIBRES" 2>/dev/null | xargs -r sed -i '/android:lStar/d'
# so are the attributes of values-v30 and later (e.g. core-splashscreen's windowSplashScreen*)
rm -rf "$LIBRES"/*/res/*-v3[0-9]* "$LIBRES"/*/*-v3[0-9]*
# the app's own code imports R under two more package names: one resource set serves all three
PKGS+=(com.doapps.android.mln.MLN_b9e6d9221dcefc50ba23c6bd04ace911 com.evvivan)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
aapt package -f --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -m -J "$GEN" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"

# ---- 3. Robolectric config ----
mkdir -p "$OUT/test-classes/com/android/tools"
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS
echo "android-prep: R for $PKG + ${#PKGS[@]} library packages; $(ls "$AAR"/*/ 2>/dev/null | grep -vc ':$') AARs"

# ---- 4. sources ----
# target/src: src/main/java less the files listed in build/excluded.txt
SRC=$OUT/src; rm -rf "$SRC"; mkdir -p "$SRC"
(cd "$BASE/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||') \
  | grep -vxF -f <(grep -v '^#' "$BASE/build/excluded.txt" | sed '/^$/d') \
  | while read -r f; do mkdir -p "$SRC/$(dirname "$f")"; ln -s "$BASE/src/main/java/$f" "$SRC/$f"; done
echo "android-prep: $(find "$SRC" -type l | wc -l) source files in the build"
