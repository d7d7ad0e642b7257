#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin copied to target/aars: each to target/aar/<name>/
# (its res/ is kept there for aapt), and its classes.jar and libs/*.jar into target/classes,
# which is on every class path. Data binding 1.3.1's ViewDataBinding, DataBindingUtil and
# ViewStubProxy give way to the 3.x-shaped ones in stubs/android/databinding.
set -euo pipefail
target=$1
mkdir -p "$target/aar" "$target/classes"
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  [ "$dir/.done" -nt "$aar" ] && continue
  rm -rf "$dir" && mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
  done
  touch "$dir/.done"
done
rm -f "$target"/classes/android/databinding/ViewDataBinding*.class \
      "$target"/classes/android/databinding/DataBindingUtil.class \
      "$target"/classes/android/databinding/ViewStubProxy*.class \
      "$target"/classes/android/databinding/DataBinderMapper.class
rm -rf "$target"/classes/META-INF
