#!/usr/bin/env python3
"""Rewrites android.support class references to their AndroidX names in .class files, in place.

SmartRefreshLayout 2.0.x on Maven Central is compiled against the old support library; this is the
build-time jetifier step for it (constant-pool Utf8 entries rewritten, everything else copied as is).
Usage: jetify.py DIR...  (every .class file below each DIR)
"""
import os, struct, sys

MAP = [  # longest prefixes first
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'),
    ('android/support/v4/widget/', 'androidx/core/widget/'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/app/Fragment', 'androidx/fragment/app/Fragment'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/annotation/', 'androidx/annotation/'),
]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def remap(text):
    for old, new in MAP:
        text = text.replace(old, new)
    return text


def jetify(data):
    out, pos = bytearray(data[:10]), 10
    count = struct.unpack('>H', data[8:10])[0]
    i, changed = 1, False
    while i < count:
        tag = data[pos]
        if tag == 1:
            n = struct.unpack('>H', data[pos + 1:pos + 3])[0]
            raw = data[pos + 3:pos + 3 + n]
            if b'android/support/' in raw:
                raw = remap(raw.decode('utf-8', 'surrogatepass')).encode('utf-8', 'surrogatepass')
                changed = True
            out += bytes([1]) + struct.pack('>H', len(raw)) + raw
            pos += 3 + n
        else:
            size = SIZES[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
            if tag in (5, 6):
                i += 1
        i += 1
    return (bytes(out) + data[pos:]) if changed else None


for top in sys.argv[1:]:
    for root, _, files in os.walk(top):
        for f in files:
            if f.endswith('.class'):
                p = os.path.join(root, f)
                with open(p, 'rb') as fh:
                    new = jetify(fh.read())
                if new is not None:
                    with open(p, 'wb') as fh:
                        fh.write(new)
