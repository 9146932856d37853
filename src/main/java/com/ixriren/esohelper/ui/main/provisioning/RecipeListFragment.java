/*
 * Shows one group of recipes as a list and flips each recipe's learned flag for the selected
 * character when it is tapped. newInstance packs the already filtered list and the group id into
 * arguments. onCreateView unpacks them into fields and builds the RecipeAdapter with this fragment
 * as its click listener, and onViewCreated attaches that adapter to the RecyclerView. The adapter
 * and this class use the same repository and group id, so notifying the changed row is enough to
 * refresh its state.
 */
package com.ixriren.esohelper.ui.main.provisioning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.PagerListBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.provisioning.Recipe;
import com.ixriren.esohelper.ui.main.provisioning.recipes.RecipeAdapter;

import java.util.ArrayList;

public class RecipeListFragment extends CharacterRestoreFragment implements RecipeAdapter.OnRecipeClickListener {
    private KeyValueRepository repository;

    private PagerListBinding binding;

    private Recipe[] recipes;
    private RecipeAdapter adapter;

    private String recipesId;

    public static RecipeListFragment newInstance(ArrayList<Recipe> recipes, String recipesId) {
        RecipeListFragment fragment = new RecipeListFragment();
        Bundle args = new Bundle();
        // The ArrayList travels in the bundle as a Serializable, so its Recipe elements must be
        // serializable too.
        args.putSerializable("recipes", recipes);
        args.putString("recipesId", recipesId);
        fragment.setArguments(args);
        return fragment;
    }

    // Toggles the learned state of the recipe for the selected character
    @Override
    public void onRecipeSelected(Recipe recipe, int position) {
        // Group "food" and recipe id "3" give "recipe_food_3", the same key that
        // ProvisioningActivity.filterRecipes reads.
        String key = "recipe_" + recipesId + "_" + recipe.getId();

        if (!repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) {
            // The new flag is written as the string form of the boolean under the selected
            // character's id.
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));
        } else {
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));
        }

        // Only this row is rebound. The list is not filtered again, so the row stays visible even
        // if the current filter would now hide it.
        adapter.notifyItemChanged(position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args != null) {
            // The list and group id are copied into fields and the bundle is then cleared, which
            // leaves these fields as the only copy.
            recipes = ((ArrayList<Recipe>) args.getSerializable("recipes")).toArray(new Recipe[0]);
            recipesId = args.getString("recipesId");

            args.clear();
        }

        repository = App.getInstance().getKeyValueRepository();

        adapter = new RecipeAdapter(repository, recipes, recipesId);

        adapter.setOnRecipeClickListener(this);

        binding = PagerListBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the binding so the fragment keeps no reference to the destroyed view hierarchy.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);

        binding.recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);

        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));

        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        // Change animations are turned off right after this, so notifyItemChanged rebinds a
        // toggled row in place without the default cross-fade.
        binding.recyclerView.setAdapter(adapter);

        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
