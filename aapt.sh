#!/usr/bin/env bash
# Run by Maven (generate-sources): compiles src/main/res with the AARs' resources through Debian's aapt
# into target/resources.ap_, the resource apk that Robolectric reads, with R classes for the libraries
# (the app keeps src/main/java/.../R.java, its ids pinned by res/values/public.xml), and puts the
# AARs' classes on the class paths. Needs the packages aapt and android-framework-res.
set -euo pipefail
T=target
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=(-S src/main/res)
packages=()
# consumers before their dependencies: the first -S that holds a resource wins
for a in $(ls $T/aars/material-*.aar $T/aars/appcompat-[0-9]*.aar; ls $T/aars/*.aar | grep -v -e /material- -e /appcompat-[0-9]); do
  d=$T/aar-x/$(basename $a .aar)
  unzip -qo $a -d $d
  case $d in */monitor-*|*/espresso-*) classes=$T/test-classes;; *) classes=$T/classes;; esac
  for j in $d/classes.jar $d/libs/*.jar; do
    [ -f $j ] && unzip -qo $j -d $classes -x 'META-INF/*'
  done
  [ -d $d/res ] || continue
  # what this aapt can't read: format on android: attrs, <id/> tags, @id/ before its declaration
  if [ -f $d/res/values/values.xml ]; then
    sed -i -E 's/<attr format="[a-z|]+" name="android:/<attr name="android:/g; s#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' $d/res/values/values.xml
  fi
  find $d/res -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  res+=(-S $d/res)
  packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
rm $T/generated-sources/r/com/ejemplo/apologeticacatolica/R.java
echo "android_resource_apk=$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
