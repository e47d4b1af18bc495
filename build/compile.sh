#!/usr/bin/env bash
# kotlinc (Compose plugin on) then javac. $1 main|test, $2 Maven's class path, $3 the antrun plugin class path
# (the Kotlin compiler). Main sources leave out the files named in build/excluded.txt.
set -euo pipefail
kind=$1; T=$PWD/target
printf '%s\n' "$@" > $T/compile-$kind.args
cp="$2:$T/aar-classes"; kotlinc="$3"
compose=$(tr ':' '\n' <<<"$kotlinc" | grep kotlin-compose-compiler-plugin-embeddable)
if [ "$kind" = main ]; then
  out=$T/classes; src=src/main/java
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' build/excluded.txt | { grep . || true; } | sed "s|^|$src/|" | sort > $T/excluded.lst
  { find $src -name '*.kt' -o -name '*.java'; find $T/generated-sources/r -name '*.java'; } | sort | comm -23 - $T/excluded.lst > $T/sources.lst
else
  out=$T/test-classes; src=src/test/java
  find $src stubs -name '*.kt' -o -name '*.java' 2>/dev/null | sort > $T/test-sources.lst || true
  [ -s $T/test-sources.lst ] || exit 0
  cp -r src/test/resources/. $out/ 2>/dev/null || true
  mv $T/test-sources.lst $T/sources.lst
fi
mkdir -p $out
java -Xmx3g -cp "$kotlinc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -Xplugin="$compose" -language-version 1.9 \
  -jvm-target 17 -no-stdlib -no-reflect -nowarn -Xsuppress-version-warnings -Xskip-metadata-version-check -cp "$cp" -d $out @$T/sources.lst
grep '\.java$' $T/sources.lst > $T/java.lst || true
[ -s $T/java.lst ] && { javac -nowarn -encoding UTF-8 -proc:none -cp "$out:$cp" -d $out @$T/java.lst > $T/javac.log 2>&1 || { cat $T/javac.log; exit 1; }; }
exit 0
