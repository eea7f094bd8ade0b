#!/bin/sh
# Packages the manifest, src/main/res and the res/ of each AAR the library needs with Debian's aapt,
# for Robolectric, and takes each AAR's classes.jar out for the class path. aapt writes R classes
# for the AARs' packages (their code reads them); R.java of the sources stays the library's R.
# Run from the folder that holds the AARs: android-resources.sh BASEDIR FRAMEWORK_RES RESOURCE_APK
set -e
base=$1; framework=$2; apk=$3
mkdir -p r
S=; P=
for a in *.aar; do
  mkdir -p "x/$a"
  (cd "x/$a" && jar xf "../../$a" classes.jar res AndroidManifest.xml)
  if [ -d "x/$a/res" ]; then
    # aapt 1 knows ids only as <item type="id">.
    sed -i 's/<id name=/<item type="id" name=/' "x/$a"/res/values/*.xml 2>/dev/null || true
    S="$S -S x/$a/res"
  fi
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "x/$a/AndroidManifest.xml")"
done
aapt package -f --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $S \
  --extra-packages "${P#:}" -I "$framework" -F "$apk" -J r -m
