#!/usr/bin/env bash
# Unzips classes.jar and libs/*.jar of every AAR in $1 into the folder $2 (Maven can't put AARs on a class path).
set -e
aars=$1; out=$2
mkdir -p "$out"
tmp=$(mktemp -d)
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  rm -rf "$tmp"/x && mkdir -p "$tmp"/x
  unzip -qo "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp"/x 2>/dev/null || [ $? -eq 11 ]
  for jar in "$tmp"/x/classes.jar "$tmp"/x/libs/*.jar; do
    [ -e "$jar" ] || continue
    unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*' -d "$out" 2>/dev/null || [ $? -eq 11 ]
  done
done
rm -rf "$tmp"
