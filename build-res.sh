#!/bin/bash
# Called by the pom (generate-sources) with the AAR files: puts their classes in target/classes,
# links their resources with src/main/res by Debian's aapt into target/app.ap_, and compiles the R
# classes of the app and of each library package into target/classes.
set -e
rm -rf target/classes target/aar target/gen
mkdir -p target/classes target/gen target/aar
res=() pkgs=()
for aar in "$@"; do
  d=target/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  if [ -d "$d/res" ]; then
    grep -rl '<id name=' "$d/res" | xargs -r sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g'
    res+=(-S "$d/res")
  fi
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J target/gen -F target/app.ap_
javac -nowarn -d target/classes $(find target/gen -name '*.java')
