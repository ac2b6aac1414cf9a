#!/bin/sh -e
cd target
mkdir -p r
for a in aar/*.aar; do
  unzip -qo $a -d $a.d
  unzip -qo $a.d/classes.jar -d classes
  [ -d $a.d/res ] || continue
  grep -rl '<id name=' $a.d/res | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
  S="$S -S $a.d/res"
  P="$P:$(grep -o 'package="[^"]*"' $a.d/AndroidManifest.xml | cut -d'"' -f2)"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F app.ap_ --extra-packages ${P#:}
javac -d classes $(find r -name R.java)
