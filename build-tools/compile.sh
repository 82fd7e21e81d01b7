#!/usr/bin/env bash
# Compiles the app: kotlinc (the embeddable compiler with the kotlin-android-extensions plugin, as published) for
# the .kt files, then javac for the .java files, from app/src/main/java, stubs/android and the generated R classes.
# The sources listed in app/excluded-sources.txt stay out of the build (the README says why).
# Usage: compile.sh <app basedir> <app target dir> <package>
set -e
base=$1; target=$2; pkg=$3
cp=$(cat "$target/classpath.txt")
out="$target/classes"
mkdir -p "$out"
excluded=$(grep -v '^#' "$base/excluded-sources.txt" | sed '/^$/d' | sed "s|^|$base/src/main/java/|")
list() { find "$base/src/main/java" "$base/../stubs/android" "$target/generated-sources/r" 2>/dev/null -name "$1" | sort | grep -vxF -f <(echo "$excluded"; echo /nonexistent) || true; }
list '*.kt' > "$target/kotlin-sources.txt"
list '*.java' > "$target/java-sources.txt"
kc="$target/kotlinc"
if [ -s "$target/kotlin-sources.txt" ]; then
  java -Xss8m -cp "$kc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 17 \
    -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -nowarn \
    -Xplugin="$kc/kotlin-android-extensions-1.7.22.jar" \
    -P "plugin:org.jetbrains.kotlin.android:package=$pkg" \
    -P "plugin:org.jetbrains.kotlin.android:variant=main;$base/src/main/res" \
    -cp "$cp" -d "$out" @"$target/kotlin-sources.txt" @"$target/java-sources.txt" || [ -n "$KEEP_GOING" ]
fi
javac --release 17 -encoding UTF-8 -nowarn -Xmaxerrs 100000 -proc:none -d "$out" -cp "$out:$cp" @"$target/java-sources.txt"
