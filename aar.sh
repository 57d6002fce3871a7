#!/bin/bash
# Run by Maven in generate-sources, after dependency:copy-dependencies has put every AAR
# (all scopes, transitive) into target/aars as <groupId>.<artifactId>-<version>.aar.
#  1. unpacks each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into target/classes,
#     which Maven puts on the compile and test class path;
#  2. runs aapt over src/main/res + every AAR's res/: R.java for the app package, for com.biz.http and
#     for each AAR's package (target/generated-sources/r), and the resource APK target/resources.ap_
#     (manifest + compiled resources + assets) that Robolectric loads. stubs/res holds the resources of
#     the stand-in libraries (their R classes are generated for the packages listed in stubs/res-packages).
set -euo pipefail
B=${1:-$PWD}; T=$B/target
AARS=$T/aars X=$T/aar GEN=$T/generated-sources/r CLS=$T/classes
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$X" "$GEN"; mkdir -p "$X" "$GEN" "$CLS"
res=() assets=() pkgs=(com.biz.http $(cat "$B/stubs/res-packages"))
[ -d "$B/src/main/assets" ] && assets+=(-A "$B/src/main/assets")
for a in "$AARS"/*.aar; do
  d=$X/$(basename "$a" .aar)
  unzip -q -o "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # exit code 1 is a warning only (an AAR may ship an empty classes.jar and its classes in libs/)
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$CLS" || [ $? -eq 1 ]; fi
  done
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  # AndroidX AARs (pulled in by utilcode 1.30.7) re-declare the support libraries' attrs with other
  # formats ("already defined with incompatible format"): keep their classes and their R class,
  # compile only the support-library copies of the resources (same names).
  case $(basename "$a") in androidx.*) continue ;; esac
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
  if [ -n "$(ls -A "$d/assets" 2>/dev/null)" ]; then assets+=(-A "$d/assets"); fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" \
  -S "$B/src/main/res" -S "$B/stubs/res" "${res[@]}" "${assets[@]}" \
  -J "$GEN" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"
