#!/bin/bash
# Unpacks the AAR dependencies, puts their classes on the class path and builds R and the resource APK.
set -e
T=target
rm -rf $T/aars $T/generated-sources/r; mkdir -p $T/aars $T/generated-sources/r $T/classes
S=""; PK=""
for f in $T/deps/*.aar; do
  n=$(basename $f .aar); mkdir -p $T/aars/$n; (cd $T/aars/$n && unzip -q -o ../../../$f)
  [ -f $T/aars/$n/classes.jar ] && (cd $T/classes && unzip -q -o ../aars/$n/classes.jar -x 'META-INF/*')
  if [ -d $T/aars/$n/res ]; then S="$S -S $T/aars/$n/res"; PK="$PK:$(grep -o 'package="[^"]*"' $T/aars/$n/AndroidManifest.xml | cut -d'"' -f2)"; fi
done
A=""; [ -d src/main/assets ] && A="-A src/main/assets"
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S $A --auto-add-overlay \
  --extra-packages ${PK#:}:com.calbera.ads -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=edge.lighting.digital.clock
P
[ -d src/main/assets ] && echo "android_merged_assets=$PWD/src/main/assets" >> $T/test-classes/com/android/tools/test_config.properties
exit 0
