#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks the AARs that maven-dependency-plugin
# copied to target/aars, puts their classes on the class path, compiles every resource folder with
# aapt2 and links them against Debian's framework-res.apk into the R classes and the resources
# package that Robolectric reads.
set -euo pipefail
framework=$1
base=$(cd "$(dirname "$0")/.." && pwd)
target=$base/target
work=$target/android
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work/unpacked" "$work/flat" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

links=()
packages=com.lanlenor.libs
unpack() { # $1 the aar, $2 where its classes go
  local name dir
  name=$(basename "$1" .aar)
  dir=$work/unpacked/$name
  [ -d "$dir" ] && return 0
  mkdir -p "$dir"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$work/flat/$name.zip"
    links+=(-R "$work/flat/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  fi
}
for aar in "$target"/aars/main/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aars/test/*.aar; do unpack "$aar" "$target/test-classes"; done

aapt2 compile --dir "$base/src/main/res" -o "$work/flat/app.zip"
aapt2 link --auto-add-overlay -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
  "${links[@]}" -R "$work/flat/app.zip" -A "$base/src/main/assets" \
  --java "$target/generated-sources/r" --extra-packages "$packages" -o "$work/resources.ap_"
